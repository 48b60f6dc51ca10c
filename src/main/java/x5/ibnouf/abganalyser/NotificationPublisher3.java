/*
 * Same posting logic, as a distinct receiver for the seven-day reminder's alarm.
 */
package x5.ibnouf.abganalyser;

public class NotificationPublisher3 extends NotificationPublisher1 {
}
