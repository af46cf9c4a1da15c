package app.util.core.hook.bean;

/**
 * One server announcement popup: its title and message, the button's action (1 exits the app,
 * 2 shows the next popup), how often it shows (1001 once, 1002 once a day, 1003 up to the retry
 * count) and its priority.
 */
public class BannerAdController {
    public String name;
    public String id;
    public String link;
    public int priority;
    public int adType;
    public int retryCount;
    public int duration;

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return adType;
    }

    public int getAdTypeCode() {
        return priority;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getTitle() {
        return name;
    }

    public String getMessage() {
        return link;
    }

    public int getAction() {
        return duration;
    }
}
