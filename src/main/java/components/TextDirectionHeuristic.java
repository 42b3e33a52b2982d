package components;

/** Marks a text-direction heuristic. */
public interface TextDirectionHeuristic {
}
