/*
 * Abstraction for producing RequestSender instances, so callers can swap how requests are built.
 */
package com.newrelic.agent.android.connection;

 public interface RequestFactory
 {
   public abstract RequestSender createRequest();
 }
