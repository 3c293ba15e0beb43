// Stand-in for Windchill's ApplicationData: an uploaded file (name, path it came from, bytes).
package wt.content;

import wt.util.WTPropertyVetoException;

public class ApplicationData extends ContentItem {

	private String fileName;
	private String uploadedFromPath;
	byte[] bytes = new byte[0];

	private ApplicationData() {
	}

	public static ApplicationData newApplicationData(ContentHolder holder) {
		return new ApplicationData();
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) throws WTPropertyVetoException {
		this.fileName = fileName;
	}

	public void setUploadedFromPath(String uploadedFromPath) throws WTPropertyVetoException {
		this.uploadedFromPath = uploadedFromPath;
	}
}
