/*
 * Reply for a trip evaluation: EvaluateInfo holds five true/false flags for environment, ride,
 * teach, room and food.
 */
package com.alpha.knight.bean.trip;

public class TripEvaluateData {

	public int status;
	public String message;
	public EvaluateInfo data;

	public class EvaluateInfo {

		public boolean environment;
		public boolean ride;
		public boolean teach;
		public boolean room;
		public boolean food;
	}
}
