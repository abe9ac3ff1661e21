package com.valroza.support;

import android.content.Context;

import com.valroza.support.duokusdk.ValroZaSupportDuoKuSDK;
import com.valroza.thirdparty.join.ThirdpartyHandler;
import com.valroza.thirdparty.join.ThirdpartyHelper;
import com.valroza.thirdparty.join.ThirdpartyResponse;

/**
 * The response end of the supporter chain: creates the platform supporter, registers itself as
 * its ThirdpartyResponse and passes every reply on to the helper.
 */
public class ThirdpartyResponseSupporter implements ThirdpartyResponse {

	private ThirdpartyHelper mThirdpartyHelper;

	public ThirdpartyResponseSupporter(Context context, ThirdpartyHandler thirdpartyHandler,
			ThirdpartyHelper thirdpartyHelper, String[] arrayExtrasParams) {
		mThirdpartyHelper = thirdpartyHelper;
		new ValroZaSupportDuoKuSDK().create(context, this, thirdpartyHandler, thirdpartyHelper, arrayExtrasParams);
	}

	@Override
	public void handlePlatformResponse(int msg, String content, int setting) {
		mThirdpartyHelper.thirdpartyPlatformResponse(msg, content, setting);
	}
}
