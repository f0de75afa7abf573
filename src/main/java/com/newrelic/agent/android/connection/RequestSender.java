/*
 * Sends one request of a given type with a payload and a long argument, returning a string.
 */
package com.newrelic.agent.android.connection;

 public interface RequestSender
 {
         String sendRequest(RequestType requestType, String payload, long value);
 }
