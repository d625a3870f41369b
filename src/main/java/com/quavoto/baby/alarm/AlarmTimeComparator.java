/*
 * Sorts alarm models by their time string read as a long, earliest first; a time that is not a
 * whole number throws NumberFormatException.
 */
package com.quavoto.baby.alarm;

import com.quavoto.baby.bean.AlarmModel;

import java.util.Comparator;

/**
 * 对获取到的闹钟根据时间进行排序
 *
 */
public class AlarmTimeComparator implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		return this.compareTime((AlarmModel)lhs,(AlarmModel)rhs);
	}
	
	/**
	 * 依最近到最远时间排列
	 */
	public int compareTime(AlarmModel lhs,AlarmModel rhs){
		return Long.compare(Long.parseLong(lhs.getTime()), Long.parseLong(rhs.getTime()));
		
	}

}
