# Run by exec-maven-plugin in generate-sources, in the project folder. Unpacks the AARs that
# maven-dependency-plugin copied to target/aar, puts their classes into target/classes (on every
# classpath), runs aapt over app + AAR resources (R.java + resource apk with assets), and writes
# Robolectric's test_config.properties.
set -e
T=$PWD/target RES="-S src/main/res" PKGS=
for aar in $T/aar/*.aar; do
  d=${aar%.aar}; rm -rf $d; unzip -qo $aar -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
  [ -d $d/res ] && RES="$RES -S $d/res"
  [ -s $d/R.txt ] && PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --extra-packages ${PKGS#:} -M src/main/AndroidManifest.xml $RES \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.ixritro.waterfallphotoeditor\n' \
  $PWD/src/main/AndroidManifest.xml $T/resources.ap_ > $T/test-classes/com/android/tools/test_config.properties
