// Stand-in for the Tingyun APM agent (not served on Maven Central): marks a class the agent
// traces.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
