// Stand-in for Windchill's FormatContentHolder: a content holder with a primary content.
package wt.content;

public interface FormatContentHolder extends ContentHolder {
}
