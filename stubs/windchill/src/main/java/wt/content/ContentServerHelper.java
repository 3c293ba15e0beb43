// Stand-in for Windchill's ContentServerHelper: keeps the bytes of each holder's content files in memory.
package wt.content;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import wt.util.WTException;

public class ContentServerHelper {

	public static final ContentServerHelper service = new ContentServerHelper();

	private final Map<ContentHolder, List<ContentItem>> contents = Collections.synchronizedMap(new IdentityHashMap<>());

	List<ContentItem> items(ContentHolder holder) {
		return contents.computeIfAbsent(holder, h -> new ArrayList<>());
	}

	/** Keeps the bytes of the stream as the file's content, with the holder. */
	public ApplicationData updateContent(ContentHolder holder, ApplicationData data, InputStream in) throws WTException, IOException {
		data.bytes = in.readAllBytes();
		List<ContentItem> items = items(holder);
		items.remove(data);
		items.add(data);
		return data;
	}

	public InputStream findContentStream(ApplicationData data) throws WTException {
		return new ByteArrayInputStream(data.bytes);
	}

	public void deleteContent(ContentHolder holder, ContentItem item) throws WTException {
		items(holder).remove(item);
	}

	/**
	 * Returns the holder unchanged here; Windchill sets its format from the primary content.
	 */
	public FormatContentHolder updateHolderFormat(FormatContentHolder holder) throws WTException {
		return holder;
	}

	/** Gives the copy of a holder (a working copy) the same content files. */
	public void copyContent(ContentHolder from, ContentHolder to) {
		items(to).addAll(items(from));
	}
}
