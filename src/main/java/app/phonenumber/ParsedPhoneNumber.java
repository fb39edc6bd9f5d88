package app.phonenumber;

import com.google.i18n.phonenumbers.Phonenumber;

/**
 * A number as libphonenumber parsed it.
 */
public final class ParsedPhoneNumber {
    public final Phonenumber.PhoneNumber number;
    public final int countryCode;

    public ParsedPhoneNumber(Phonenumber.PhoneNumber number) {
        this.number = number;
        this.countryCode = number.getCountryCode();
    }
}
