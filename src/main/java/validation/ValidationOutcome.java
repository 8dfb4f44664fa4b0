package validation;

/**
 * Result of checking one input: whether it passed and, if not, the text to show for it.
 */
public interface ValidationOutcome {
    boolean isValid();

    String getMessage();
}
