<?xml version="1.0" encoding="UTF-8"?>
<apps>
    <app>
        <appname>Sample Camera</appname>
        <appurl>https://example.com/apps/camera</appurl>
        <iconurl>{base}icon.png</iconurl>
    </app>
    <app>
        <appname>Sample Notes</appname>
        <appurl>https://example.com/apps/notes</appurl>
        <iconurl>{base}icon.png</iconurl>
    </app>
    <app>
        <appname>Sample Puzzle</appname>
        <appurl>https://example.com/apps/puzzle</appurl>
        <iconurl>{base}icon.png</iconurl>
    </app>
</apps>
