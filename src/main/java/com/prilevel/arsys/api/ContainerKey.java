package com.prilevel.arsys.api;

/**
 * <p>Class Description: A unique identifier for a Container on the server.</p>
 */
public class ContainerKey extends NameID 
{

    public ContainerKey() {
      super();
    }

    /**
     * Copies the name through NameID's copy constructor.
     */
    public ContainerKey(NameID id) {
      super(id);      
    }

    public ContainerKey( String name) {
      super(name);
    }

    public ContainerKey(char[] name) {
      super(name);
    }


    public Object clone() throws CloneNotSupportedException {
      return super.clone();
    }

  

    
}
