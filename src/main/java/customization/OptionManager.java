package customization;

/** The manager of one kind of customization option; options ask it whether they are active. */
public interface OptionManager {
}
