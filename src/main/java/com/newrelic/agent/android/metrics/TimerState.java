/*
 * States a Timer moves through; a new Timer's state is null, not STOPPED.
 */
package com.newrelic.agent.android.metrics;

enum TimerState
{
    STOPPED, STARTED;
}
