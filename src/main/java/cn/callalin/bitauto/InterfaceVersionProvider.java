/*
 * Supplies the interface_version request parameter by reading INTERFACE_VERSION from Constant on
 * every call.
 */
package cn.callalin.bitauto;

import cn.callalin.android.core.utils.ParamRegistry;

final class InterfaceVersionProvider implements ParamRegistry.ValueProvider {
	@Override
	public String getValue() {
		return Constant.instance().INTERFACE_VERSION;
	}
}
