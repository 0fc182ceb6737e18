package com.fenvonia.ao.eventbus;

public class DashboardUpdateEvent {
//	This event is sent when updates happen to the dashboard.
	// resetCurrentPage tells whether the current page should be reset or
// preserved (it is preserved unless specified otherwise).
	private boolean resetCurrentPage=false;

	/**
	 * Leaves resetCurrentPage false, the same as passing false.
	 */
	public DashboardUpdateEvent() {
	}

	public DashboardUpdateEvent(boolean resetCurrentPage) {
		this.resetCurrentPage = resetCurrentPage;
	}

	public boolean isResetCurrentPage() {
		return resetCurrentPage;
	}

}
