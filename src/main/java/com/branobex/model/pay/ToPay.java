package com.branobex.model.pay;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay channels the server offers for an order (alipay, weixin, unionpay).
 */
public class ToPay {

	@Expose
	private List<String> channels = new ArrayList<String>();

	public List<String> getChannels() {
		return channels;
	}

}
