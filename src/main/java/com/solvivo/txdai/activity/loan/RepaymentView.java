/*
 * Contract for repayment pager pages: the implementations call prepare, findViews and setListeners
 * from their constructors, and fillData then receives the schedule.
 */
package com.solvivo.txdai.activity.loan;

import com.solvivo.txdai.entity.loan.RepayRecord;
import com.solvivo.txdai.entity.loan.RepaymentSchedule;

public interface RepaymentView {
	
	void setListeners();

	void fillData(RepaymentSchedule<RepayRecord> schedule);

	void prepare();

	void findViews();
}
