/*
 * Serializable wrapper holding a list of Category; the list and its elements must also be
 * serializable to write it.
 */
package com.torberel.lichvansu.objects.locals;

import com.torberel.lichvansu.objects.Category;

import java.io.Serializable;
import java.util.List;

public class ListCategoryObject  implements Serializable {

	private List<Category> dataSet;

	public List<Category> getDataSet() {
		return dataSet;
	}

	public void setDataSet(List<Category> dataSet) {
		this.dataSet = dataSet;
	}
	
}
