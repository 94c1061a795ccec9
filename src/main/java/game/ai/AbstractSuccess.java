package game.ai;

/**
 * The expected outcome of a plan: its completion (how well it goes: above 0 it succeeds, e.g. the
 * square is taken), its cost, the confidence in that estimate (0 to 1) and the value of the goal.
 * The success is value * completion / cost.
 */
public class AbstractSuccess implements Success {

  private float completion;
  private float cost;
  private float confidence;
  private float value = 1.0f;

  public AbstractSuccess(float completion, float cost, float confidence) {
    this.completion = completion;
    this.cost = cost;
    this.confidence = confidence;
  }

  public AbstractSuccess(AbstractSuccess other) {
    this(other.completion, other.cost, other.confidence);
    value = other.value;
  }

  public boolean succeeded() {
    return completion > 0;
  }

  /**
   * Any success beats none.
   */
  public boolean isMoreSuccessfulThan(Success s) {
    return s == null || getSuccess() > s.getSuccess();
  }

  /**
   * Both must happen: the successes and the confidences multiply. Null when s is null.
   */
  public Success multiply(Success s) {
    if (s == null) return null;
    return new AbstractSuccess(getSuccess() * s.getSuccess(), 1.0f,
                               confidence * s.getConfidence());
  }

  /**
   * Both happen side by side: the successes add, the lesser confidence holds.
   */
  public Success add(Success s) {
    return new AbstractSuccess(getSuccess() + s.getSuccess(), 1.0f,
                               Math.min(confidence, s.getConfidence()));
  }

  /**
   * Blends two estimates of the same plan, each weighted by its uncertainty (the confidence
   * passed), keeping this value. Each estimate adds its confidence, up to 1, so repeated
   * simulation ends once enough results are in.
   */
  public Success weightedAverage(Success s, float actual_uncertainty, float other_uncertainty) {
    AbstractSuccess other = (AbstractSuccess) s;
    float total = actual_uncertainty + other_uncertainty;
    AbstractSuccess result = new AbstractSuccess(
      (completion * actual_uncertainty + other.completion * other_uncertainty) / total,
      (cost * actual_uncertainty + other.cost * other_uncertainty) / total,
      Math.min(1.0f, confidence + other.confidence));
    result.value = value;
    return result;
  }

  public float getConfidence() {
    return confidence;
  }

  public void setValue(float value) {
    this.value = value;
  }

  public float getSuccess() {
    return value * completion / cost;
  }

  public String toString() {
    return "success " + getSuccess() + " (completion " + completion + ", cost " + cost +
      ", confidence " + confidence + ")";
  }
}
