/*
 * Loads the emoji font through a font provider and hands the result to a callback. load fetches
 * the font family, maps the first font file read-only and parses its root metadata table. It then
 * builds a MetadataRepository holding the table, an empty TrieNode root and a Typeface made from
 * the same file. Every metadata item is inserted into the trie along its code points. Success ends
 * in callback.onValue with the repository, and any Throwable anywhere ends in callback.onFailure.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;
import android.provider.FontRequest;
import android.provider.FontsContract;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Fetches the emoji font from its provider, reads the metadata table inside it and builds the code
 * point trie over its items.
 */
public final class ProviderLoader implements Loader {
    public final Context context;
    public final ProviderRequest request;

    public ProviderLoader(Context context, ProviderRequest request) {
        this.context = context;
        this.request = request;
    }

    @Override
    public final void load(CoroutineUtils callback) {
        try {
            FontsContract.FontFamilyResult result = FontsContract.fetchFonts(this.context, null,
                    new FontRequest(this.request.authority, this.request.packageName, "emojicompat-emoji-font", this.request.certificates));
            // A non-OK status or an empty font list becomes an IOException, so it reaches
            // onFailure through the same catch.
            if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK || result.getFonts().length == 0) {
                throw new IOException("Emoji font fetch failed: " + result.getStatusCode());
            }
            // Only the first font is used. The descriptor and stream close when the block ends,
            // which is after onValue has returned.
            try (ParcelFileDescriptor descriptor = this.context.getContentResolver().openFileDescriptor(result.getFonts()[0].getUri(), "r");
                 FileInputStream input = new FileInputStream(descriptor.getFileDescriptor())) {
                FileChannel channel = input.getChannel();
                // A FileChannel mapping stays valid after its channel is closed, so the table
                // outlives the try block.
                RootTable table = CoroutineUtils.readMetadataTable(channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size()));
                MetadataRepository repository = new MetadataRepository(table, new TrieNode(), new Typeface.Builder(descriptor.getFileDescriptor()).build());
                // Field 6 of the root is the item vector; field 16 of an item is its code points.
                int items = table.readShort(6);
                // A zero field offset means the vector is absent and counts as empty. Otherwise
                // the int at the field is a relative offset to the vector, and the vector's first
                // int is its length.
                int count = items == 0 ? 0 : table.map.getInt(table.map.getInt(table.index + items) + table.index + items);
                for (int i = 0; i < count; i++) {
                    FlatTable item = new FlatTable(repository, i);
                    FlatBufferTable itemTable = item.accessTable();
                    int points = itemTable.readShort(16);
                    // Applies the same lookup as the item count to this item's code-point vector.
                    int length = points == 0 ? 0 : itemTable.map.getInt(itemTable.map.getInt(itemTable.index + points) + itemTable.index + points);
                    TrieNode node = repository.root;
                    for (int j = 0; j < length; j++) {
                        int codePoint = item.getCodepoint(j);
                        // Items that share a prefix share nodes: code points [A, B] and [A] both
                        // pass through the root's child for A.
                        TrieNode child = (TrieNode) node.children.get(codePoint);
                        if (child == null) {
                            child = new TrieNode();
                            node.children.put(codePoint, child);
                        }
                        node = child;
                    }
                    // The item marks the node at the end of its sequence. A later item with the
                    // same sequence replaces it, and an empty sequence marks the root.
                    node.value = item;
                }
                callback.onValue(repository);
            }
        } catch (Throwable error) {
            // Also receives anything thrown by onValue itself, so a callback that fails is
            // followed by onFailure.
            callback.onFailure(error);
        }
    }
}
