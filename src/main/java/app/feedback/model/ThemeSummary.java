/*
 * Plain mutable holder for a count, title, label, enabled flag and timestamp, with no behaviour.
 */
package app.feedback.model;

public final class ThemeSummary {
    public int count;
    public String title;
    public String label;
    public boolean enabled;
    public long timestamp;
}
