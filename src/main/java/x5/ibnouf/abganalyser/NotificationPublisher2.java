/*
 * Inherits the posting; a distinct receiver gives the three-day reminder its own alarm.
 */
package x5.ibnouf.abganalyser;

public class NotificationPublisher2 extends NotificationPublisher1 {
}
