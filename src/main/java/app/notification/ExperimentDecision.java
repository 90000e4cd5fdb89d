/*
 * Carries the data of one experiment decision: the experiment, the user id, the user's attributes,
 * the chosen variation and the log event. The constructor stores each reference as given, with no
 * copying and no null checks, and every field is final.
 */
package app.notification;

import com.optimizely.ab.config.Experiment;
import com.optimizely.ab.config.Variation;

import com.optimizely.ab.event.LogEvent;

import java.util.Map;

/** Representation of an experiment decision notification. */
public final class ExperimentDecision {

  private final Experiment experiment;
  private final String userId;
  private final Map attributes;
  private final Variation variation;
  private final LogEvent event;

  public ExperimentDecision(
      Experiment experiment,
      String userId,
      Map attributes,
      Variation variation,
      LogEvent event) {
    this.experiment = experiment;
    this.userId = userId;
    this.attributes = attributes;
    this.variation = variation;
    this.event = event;
  }
}
