/*
 * Packages the call to CachedBackchannelResource.getARSharedResourceJSONBody as an AspectJ
 * AroundClosure so that the aspect's around advice can run it.
 */
package com.prilevel.arsys.rest;

import com.prilevel.arsys.rest.domain.ResourceRequest;
import com.prilevel.arsys.rest.service.CachedBackchannelService;

import org.aspectj.runtime.internal.AroundClosure;

public class CachedBackchannelResource$AjcClosure1 extends AroundClosure {

	public CachedBackchannelResource$AjcClosure1(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = super.state;
		// state must hold the resource, then the service, as built in getARSharedResource; the
		// request comes from args[0].
		return CachedBackchannelResource.getARSharedResourceJSONBody((CachedBackchannelResource)state[0], (CachedBackchannelService)state[1], (ResourceRequest)args[0]);
	}
}
