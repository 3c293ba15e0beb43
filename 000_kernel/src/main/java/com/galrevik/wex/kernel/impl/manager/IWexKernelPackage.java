package com.galrevik.wex.kernel.impl.manager;

/**
 * A package loaded by the kernel: its id (groupId.artifactId) and the class loader of its classes.
 */
public interface IWexKernelPackage {

	String getPid();

	ClassLoader getClassLoader();
}
