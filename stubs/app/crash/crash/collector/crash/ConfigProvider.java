/*
 * Stand-in for the crash SDK's configuration source handed to a reporter (not on Maven Central);
 * nothing in the project reads a member of it.
 */
package app.crash.crash.collector.crash;

public interface ConfigProvider {
}
