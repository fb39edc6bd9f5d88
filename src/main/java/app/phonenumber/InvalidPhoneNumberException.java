package app.phonenumber;

import com.google.i18n.phonenumbers.NumberParseException;

/**
 * A number libphonenumber could not parse; the cause says why.
 */
public final class InvalidPhoneNumberException extends Exception {
    public InvalidPhoneNumberException(NumberParseException cause) {
        super(cause.getMessage(), cause);
    }
}
