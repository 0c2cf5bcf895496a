package options;

/** The icon option managers (theme, icon back, icon mask) as customization managers. */
public interface OptionManager extends customization.OptionManager {
}
