/*
 * Supplies the bitauto_version request parameter by reading BITAUTO_VERSION, which initialize1
 * fills from resources.
 */
package cn.callalin.bitauto;

import cn.callalin.android.core.utils.ParamRegistry;

final class BitautoVersionProvider implements ParamRegistry.ValueProvider {
	@Override
	public String getValue() {
		return Constant.instance().BITAUTO_VERSION;
	}
}
