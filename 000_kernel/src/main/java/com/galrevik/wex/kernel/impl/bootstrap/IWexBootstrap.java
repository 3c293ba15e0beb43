package com.galrevik.wex.kernel.impl.bootstrap;

import com.galrevik.wex.kernel.impl.manager.IWexKernelPackage;

/**
 * Started by the kernel when a package is loaded and stopped when it is unloaded.
 */
public interface IWexBootstrap {

	void initialize(IWexKernelPackage oKernel) throws Exception;

	void terminate(IWexKernelPackage oKernel) throws Exception;
}
