/*
 * An AspectJ AroundClosure for the admin path of FieldMapService. Its state holds the service
 * twice, and run unpacks the call arguments, unboxing the flag, before invoking
 * getFieldMap_aroundBody2.
 */
package com.prilevel.arsys.goat.service;

import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.goat.Form;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FieldMapService$AjcClosure3 extends AroundClosure
{
  public FieldMapService$AjcClosure3(Object[] args)
  {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    // The args must arrive in the order form, boxed boolean, key string, admin user, or the casts
    // fail.
    return FieldMapService.getFieldMap_aroundBody2((FieldMapService)state[0], (FieldMapService)state[1], (Form)args[0], Conversions.booleanValue(args[1]), (String)args[2], (ARServerUser)args[3]);
  }
}
