package app.phonenumber;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.regex.Pattern;

/**
 * Parses and formats numbers through libphonenumber's PhoneNumberUtil.
 */
public final class PhoneNumberHelper {
    /** What normalize drops: everything but digits, '+', '*' and '#'. */
    public static final Pattern NORMALIZATION_PATTERN = Pattern.compile("[^0-9+*#]");

    private static final PhoneNumberHelper INSTANCE = new PhoneNumberHelper(PhoneNumberUtil.getInstance());

    public final PhoneNumberUtil util;

    private PhoneNumberHelper(PhoneNumberUtil util) {
        this.util = util;
    }

    public static PhoneNumberHelper getInstance() {
        return INSTANCE;
    }

    /** The number without the characters the pattern matches. */
    public static String normalize(String number, Pattern dropped) {
        return dropped.matcher(number).replaceAll("");
    }

    /** Parses a number as dialled in the region (an ISO country code such as "US"). */
    public ParsedPhoneNumber parse(String number, String region) throws InvalidPhoneNumberException {
        try {
            return new ParsedPhoneNumber(util.parse(number, region));
        } catch (NumberParseException e) {
            throw new InvalidPhoneNumberException(e);
        }
    }

    /**
     * Formats the number; style is the format's ordinal + 1: 1 E164, 2 INTERNATIONAL, 3 NATIONAL,
     * 4 RFC3966.
     */
    public String format(ParsedPhoneNumber number, int style) {
        return util.format(number.number, PhoneNumberUtil.PhoneNumberFormat.values()[style - 1]);
    }

    public String getRegionCodeForCountryCode(int countryCode) {
        return util.getRegionCodeForCountryCode(countryCode);
    }
}
