/*
 * Formats each chart entry as a whole-number percentage of a fixed total, followed by the raw
 * count. The count is looked up in valuesData by the entry's x index, not taken from the plotted
 * value.
 */
package com.quavotro.assistant.fragment.AIWifiF;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class CustomValueFormmart implements ValueFormatter
{
	private List<Integer>  valuesData;            //报表的数据
	private int totalSize;                       //数据总和
	
	public CustomValueFormmart(List<Integer> valuesData, int totalSize) {
		this.valuesData = valuesData;
		this.totalSize = totalSize;
	}
	
	@Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex,
			ViewPortHandler viewPortHandler)
	{
		if (totalSize != 0) 
		{
			// Multiplication happens before integer division, so results truncate: a count of 3
			// out of a total of 8 gives 300 / 8 = 37, producing "37% 3人".
			return valuesData.get(entry.getXIndex()) * 100 / totalSize + "% " + valuesData.get(entry.getXIndex()) +"人";
		}
		return "0% 0人";
	}

}
