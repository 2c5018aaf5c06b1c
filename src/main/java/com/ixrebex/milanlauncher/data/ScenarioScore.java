/*
 * Rates how well a scenario fits a user by combining an age fit with the scenario's rating into
 * one float. Sorting instances puts higher scores first.
 */
package com.ixrebex.milanlauncher.data;

import java.util.Calendar;

public class ScenarioScore implements Comparable {
    
    private Scenario scenario;
    float score;
    
    public ScenarioScore(Scenario scenario, UserProfile user) {
        this.scenario = scenario;
        
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTime(user.getBirthday());
        
        // Takes the year difference and subtracts one if this year's birthday, checked by month
        // and then day, has not come yet.
        int age = (today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR));
        
        if ((birthday.get(Calendar.MONTH) > today.get(Calendar.MONTH)) ||
            ((birthday.get(Calendar.MONTH) == today.get(Calendar.MONTH)) &&
             (birthday.get(Calendar.DATE) > today.get(Calendar.DATE)))) {
            age--;
        }
        
        // how many years the user's age lies outside the scenario's age range
        int belowMin = Math.max(0, scenario.getMinAge() - age);
        int aboveMax = Math.max(0, age - scenario.getMaxAge());
        
        // A dist of 0 scores 1, 1 scores 1/2, 2 scores 1/3, and anything larger scores 0.
        int dist = aboveMax + belowMin;
        float ageScore = 0;
        if (dist == 0) {
            ageScore += 1.0f;
        } else if (dist <= 2) {
            ageScore += 1.0f / (1 + dist);
        } else {
            ageScore += 0;
        }
        
        // Averages the age score with rating/5, then scales by 5. Example: an age score of 0.5 and
        // a rating of 4 give (0.5+0.8)/2*5 = 3.25.
        score = (ageScore + (scenario.getRating() / 5.0f)) / 2.0f;
        score *= 5.0f;
    }
    
    // higher scores sort first
    public int compare(ScenarioScore o) {
        return score < o.score ? 1 : score > o.score ? -1 : 0;
    }
    
    public Scenario getScenario() {
        return scenario;
    }
    
    public float getScore() {
        return score;
    }

    @Override
    public int compareTo(Object o) {
        return compare((ScenarioScore) o);
    }
}
