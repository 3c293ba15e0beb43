// Stand-in for Windchill's RemoteAccess: marks a class whose methods the method server may call.
package wt.method;

public interface RemoteAccess {
}
