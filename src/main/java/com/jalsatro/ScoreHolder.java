package com.jalsatro;

/**
 * Holder of seven int values. Unset fields stay 0. ConstraintsAdapter matches second and fourth
 * against Player.getNumero() to find the two players of a row.
 */
public class ScoreHolder {
	private int first;
	private int second;
	private int third;
	private int fourth;
	private int fifth;
	private int sixth;
	private int seventh;
	/**
	 * @return the first
	 */
	public int getFirst() {
		return first;
	}
	/**
	 * @param first the first to set
	 */
	public void setFirst(int first) {
		this.first = first;
	}
	/**
	 * @return the second
	 */
	public int getSecond() {
		return second;
	}
	/**
	 * @param second the second to set
	 */
	public void setSecond(int second) {
		this.second = second;
	}
	/**
	 * @return the third
	 */
	public int getThird() {
		return third;
	}
	/**
	 * @param third the third to set
	 */
	public void setThird(int third) {
		this.third = third;
	}
	/**
	 * @return the fourth
	 */
	public int getFourth() {
		return fourth;
	}
	/**
	 * @param fourth the fourth to set
	 */
	public void setFourth(int fourth) {
		this.fourth = fourth;
	}
	/**
	 * @return the fifth
	 */
	public int getFifth() {
		return fifth;
	}
	/**
	 * @param fifth the fifth to set
	 */
	public void setFifth(int fifth) {
		this.fifth = fifth;
	}
	/**
	 * @return the sixth
	 */
	public int getSixth() {
		return sixth;
	}
	/**
	 * @param sixth the sixth to set
	 */
	public void setSixth(int sixth) {
		this.sixth = sixth;
	}
	/**
	 * @return the seventh
	 */
	public int getSeventh() {
		return seventh;
	}
	/**
	 * @param seventh the seventh to set
	 */
	public void setSeventh(int seventh) {
		this.seventh = seventh;
	}
}
