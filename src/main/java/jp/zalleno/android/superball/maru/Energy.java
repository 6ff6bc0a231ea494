/*
 * Turns a swipe, given as start and end points, millisecond timestamps and a demerit value, into a
 * launch velocity and angle. Callers set all inputs, run getValidator().validate(), which throws
 * on an unusable swipe, then call setVelocity() to fill both results. The velocity sums three
 * parts: distance and speed, capped at 19; angle accuracy, capped at 19; and a bonus of at most 2
 * for an exactly vertical swipe.
 */
package jp.zalleno.android.superball.maru;

import jp.zalleno.android.superball.util.Util;

import org.cocos2d.types.CGPoint;

public class Energy {

	private static final float SWIPE_SPEED_PER_SECOND_MAX = 20000f;
	private static final float DISTANCE_MAX_VELOCITY = 19f;
	private static final float ANGLE_MAX_VELOCITY = 19f;
	private static final float ENERGY_ANGLE_DIFF_BONUS_MAX = 10f;
	private static final float ENERGY_FAILED_ANGLE = 36f;

	private CGPoint startPoint = null;
	private CGPoint endPoint = null;
	private Long startTimeStamp = null;
	private Long endTimeStamp = null;
	private Float demeritPoint = null;

	private float velocity = 0;
	private float angle = 0;

	public void setVelocity() {
		// distance -> up to 19
		float distance = CGPoint.ccpDistance(startPoint, endPoint) * Util.getWindowHeightRatio();
		float swipeSeconds = (endTimeStamp - startTimeStamp) * Util.getWindowHeightRatio() / 1000f;
		float swipeSpeedPerSecond = distance * (1f / swipeSeconds);
		// Example: 500 px in 100 ms at ratio 1 gives 5000 px/s, (5000 + 500) / 20000 = 0.275, and
		// 0.275 × 19 = 5.225.
		float velocityDistance = (swipeSpeedPerSecond + distance) / SWIPE_SPEED_PER_SECOND_MAX;
		if (velocityDistance > 1f) {
			velocityDistance = 1f;
		}
		velocityDistance *= DISTANCE_MAX_VELOCITY;

		// angle -> up to 19
		angle = Util.getDegrees(startPoint, endPoint);
		// deviation from a straight -90 degree swipe
		float angleDiff = Math.abs(angle + 90f);
		float velocityPer = convertAngleToPercent(angleDiff);
		if(velocityPer > 1f) {
			velocityPer = 1f;
		}
		float velocityAngle = velocityPer * ANGLE_MAX_VELOCITY;

		// bonus for a perfectly straight swipe

		float velocityEnergy = 0;
		if (angleDiff == 0) {
			// Demerit reduces the bonus: 0 gives 2, 4 gives 1.2, and 10 or more gives nothing.
			float diff = ENERGY_ANGLE_DIFF_BONUS_MAX - demeritPoint;
			if (0 < diff) {
				velocityEnergy = diff / 5f;// 必ず2.0以下
			}
		}

		float result = velocityDistance + velocityAngle + velocityEnergy;
		velocity = result;
	}

	/**
	 * Maps deviation from vertical to a share along linear pieces that meet at 0.1 → 90%, 0.5 →
	 * 80%, 1 → 70%, 11 → 50% and 36 → 25%, staying at 25% beyond that. At 6 degrees off: 70 - 5 ×
	 * 2 = 60%, worth 11.4 velocity.
	 */
	private float convertAngleToPercent(float angleDiff) {
		float result = 0;

		if (angleDiff <= 0.1f) {
			result = 100f - (angleDiff * 100f);
		} else if (angleDiff <= 0.5f) {
			float tmpDiff = angleDiff - 0.1f;
			result = 90f - (tmpDiff * 25f);
		} else if (angleDiff <= 1.0f) {
			float tmpDiff = angleDiff - 0.5f;
			result = 80f - (tmpDiff * 20f);
		} else if (angleDiff <= 11.0f) {
			float tmpDiff = angleDiff - 1.0f;
			result = 70f - (tmpDiff * 2f);
		} else if (angleDiff <= ENERGY_FAILED_ANGLE) {
			float tmpDiff = angleDiff - 11.0f;
			result = 50f - tmpDiff;
		} else {
			result = 25f;
		}

		return result / 100f;
	}

	public void setStartPoint(CGPoint startPoint) {
		this.startPoint = startPoint;
	}

	public void setEndPoint(CGPoint endPoint) {
		this.endPoint = endPoint;
	}

	public void setStartTimeStamp(Long startTimeStamp) {
		this.startTimeStamp = startTimeStamp;
	}

	public void setEndTimeStamp(Long endTimeStamp) {
		this.endTimeStamp = endTimeStamp;
	}

	public void setDemeritPoint(Float demeritPoint) {
		this.demeritPoint = demeritPoint;
	}

	public float getVelocity() {
		return velocity;
	}

	public float getAngle() {
		return angle;
	}

	public EnergyValidator getValidator() {
		return new EnergyValidator();
	}

	/**
	 * Reads the outer swipe fields directly. It requires a smaller end y than start y, positive
	 * and increasing timestamps, a non-negative demerit, and an unscaled distance of at least 70
	 * px. Each failure throws a bare Exception, so callers cannot tell which check failed.
	 */
	public class EnergyValidator {

		private static final float FAILED_DISTANCE = 70f;

		public void validate() throws Exception {
			if (startPoint.y <= endPoint.y) {
				throw new Exception();
			}

			if (startTimeStamp <= 0) {
				throw new Exception();
			}

			if (endTimeStamp <= 0) {
				throw new Exception();
			}

			if (endTimeStamp <= startTimeStamp) {
				throw new Exception();
			}

			if (demeritPoint < 0) {
				throw new Exception();
			}

			float distance = CGPoint.ccpDistance(startPoint, endPoint);
			if (distance < FAILED_DISTANCE) {
				throw new Exception();
			}
		}
	}
}
