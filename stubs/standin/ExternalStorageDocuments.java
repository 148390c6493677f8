// Stand-in for Android's external-storage documents provider (authority com.android.externalstorage.documents),
// which serves the player's content:// sources on a device. Document id "primary:PATH" is the file PATH under
// the root folder that the host gives (the stand-in host's events folder). It only opens documents for reading.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileNotFoundException;

public final class ExternalStorageDocuments extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    private final File root;

    public ExternalStorageDocuments(File root) {
        this.root = root;
    }

    /** Serves document URIs and tree URIs with a document: ContentResolver.openFileDescriptor and openInputStream. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String id = DocumentsContract.getDocumentId(uri);
        File file = new File(root, id.substring(id.indexOf(':') + 1));
        if (!id.startsWith("primary:") || !file.isFile()) throw new FileNotFoundException(id);
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A query gives null in this stub, unlike the Android provider, which answers with a
        // cursor of document rows.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // The Android provider gives the document's MIME type here; this stub always gives null.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
