/*
 * A status response that also carries the list of people following a baby.
 */
package com.quavoto.baby.response;

import java.util.List;

/**
 * 关注宝宝的人 列表
 */
public class AttentionResponse extends StatusResponse {
	private List<Attention> attentions;

	public List<Attention> getAttentions() {
		return attentions;
	}
}
