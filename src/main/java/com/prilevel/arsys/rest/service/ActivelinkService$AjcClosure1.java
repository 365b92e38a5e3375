/*
 * Carries the arguments of ActivelinkService's field lookup into an AspectJ around advice: the
 * state array holds the service and the form-field service, and run unpacks the advice's four
 * arguments and passes all of them to getFields_aroundBody0.
 */
package com.prilevel.arsys.rest.service;

import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.goat.service.FormFieldService;

import org.aspectj.runtime.internal.AroundClosure;

public class ActivelinkService$AjcClosure1 extends AroundClosure {
	public ActivelinkService$AjcClosure1(Object[] closureState) {
		super(closureState);
	}

	public Object run(Object[] args) {
		Object[] closureState = this.state;
		ActivelinkService service = (ActivelinkService) closureState[0];
		FormFieldService formFieldService = (FormFieldService) closureState[1];
		return ActivelinkService.getFields_aroundBody0(service, formFieldService, (String) args[0], (String) args[1],
				(Integer[]) args[2], (ARServerUser) args[3]);
	}
}
