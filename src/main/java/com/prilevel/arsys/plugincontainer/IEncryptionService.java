package com.prilevel.arsys.plugincontainer;

/**
 * This service is used for encryption between UI and AR Server
 */
public interface IEncryptionService {

    /**
     * Encrypts String by a Public Key
     *
     * @param value to encrypt
     * @return encrypted value
     */
    public String encrypt(String value);

    /**
     * Returns the Public Encryption Key
     *
     * @return the Public Encryption Key
     */
    public String getPublicKey();
}
