/*
 * Declares one contract: an implementing object reports whether it is valid.
 */
package app.validation.rules;

public interface Validatable {
    boolean isValid();
}
