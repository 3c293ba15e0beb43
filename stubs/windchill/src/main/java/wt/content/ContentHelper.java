// Stand-in for Windchill's ContentHelper: reads the content files that a holder holds.
package wt.content;

import java.util.ArrayList;
import java.util.List;

import wt.fc.QueryResult;
import wt.util.WTException;

public class ContentHelper {

	public static final ContentHelper service = new ContentHelper();

	/** The holder, with its content. */
	public ContentHolder getContents(ContentHolder holder) throws WTException {
		return holder;
	}

	public QueryResult getContentsByRole(ContentHolder holder, ContentRoleType role) throws WTException {
		List<ContentItem> items = new ArrayList<>();
		for (ContentItem item : ContentServerHelper.service.items(holder)) {
			if (item.getRole() == role) {
				items.add(item);
			}
		}
		return new QueryResult(items);
	}

	/** The primary content of the holder, or null. */
	public static ContentItem getPrimary(FormatContentHolder holder) throws WTException {
		QueryResult primary = service.getContentsByRole(holder, ContentRoleType.PRIMARY);
		return primary.hasMoreElements() ? (ContentItem) primary.nextElement() : null;
	}
}
