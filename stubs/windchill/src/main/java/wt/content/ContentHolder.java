// Stand-in for Windchill's ContentHolder: an object that holds content files.
package wt.content;

public interface ContentHolder {
}
