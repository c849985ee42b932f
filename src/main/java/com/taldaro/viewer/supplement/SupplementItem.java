package com.taldaro.viewer.supplement;

/**
 * One page of the supplement pager: a book page number (VIEW_TYPE_PAGE) or a file path
 * (VIEW_TYPE_FILE, VIEW_TYPE_IMAGE).
 */
class SupplementItem {
	int type;
	int page;
	String path;
	
	SupplementItem(int type, int page) {
		this.type = type;
		this.page = page;
	}
	
	SupplementItem(int type, String path) {
		this.type = type;
		this.path = path;
	}
}
