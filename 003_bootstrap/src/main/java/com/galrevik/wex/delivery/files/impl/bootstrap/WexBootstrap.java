/*
 * Hooks the delivery files package into the kernel lifecycle: initialize scans two package roots
 * through WexScanner, and terminate does nothing.
 */
package com.galrevik.wex.delivery.files.impl.bootstrap;

import com.galrevik.wex.kernel.impl.bootstrap.IWexBootstrap;
import com.galrevik.wex.kernel.impl.manager.IWexKernelPackage;
import com.galrevik.wex.system.impl.scan.WexScanner;

/**
 * Wex bootstrap for the delivery files package.
 */
public class WexBootstrap implements IWexBootstrap
{
	@Override
	public void initialize(IWexKernelPackage oKernel) throws Exception
	{
		// Both roots go to WexScanner in a single call, together with the kernel package.
		WexScanner.scan(oKernel, new String[] {"com.galrevik.wex.delivery.files", "com.galrevik.wex.loadconfig"});
	}
	@Override
	public void terminate(IWexKernelPackage oKernel) throws Exception
	{
	}
}
