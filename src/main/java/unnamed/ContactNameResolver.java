package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/** Finds a caller's or sender's name in the contacts; it also carries the consent request's screen. */
public final class ContactNameResolver {
    private final MultiTypeHolder logger;
    /** As the ads consent request's parameters: the screen the form would show on. */
    public final Activity activity;

    public ContactNameResolver(MultiTypeHolder logger) {
        this.logger = logger;
        this.activity = null;
    }

    public ContactNameResolver(Activity activity) {
        this.logger = MultiTypeHolder.getInstance();
        this.activity = activity;
    }

    /** The contact's name, or the number itself when there is none or contacts can't be read. */
    public String resolve(Context context, String number) {
        if (number == null || number.isEmpty()) {
            return number;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            logger.logException("contact lookup", e);
        }
        return number;
    }
}
