// Stand-in for Windchill's WTDocumentMaster: the master of a document.
package wt.doc;

import wt.enterprise.Master;

public class WTDocumentMaster extends Master {
}
