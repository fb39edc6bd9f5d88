package app.loaders;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import androidx.loader.content.CursorLoader;

import query.ContactsLoader;

/**
 * Loads the starred phone rows of the favorites page, sorted by name, through the provider's
 * filter when a name or a number is given.
 */
public final class FavoritesLoader extends CursorLoader {
    public FavoritesLoader(Context context, String phoneNumber, String contactName) {
        super(context, ContactsLoader.phonesUri(phoneNumber, contactName), ContactsLoader.PROJECTION,
                Phone.STARRED + " = ?", new String[]{"1"}, Phone.DISPLAY_NAME);
    }
}
